function descriptor = SurfDescriptor_GetDescriptor(x, y, scale, orientation, img)
% SurfDescriptor_GetDescriptor  The 64-value SURF descriptor of an interest point.
%   descriptor = SurfDescriptor_GetDescriptor(x, y, scale, orientation, img) samples a square
%   of 20 scales round (x, y), turned by orientation, 20-by-20 times. Each of its 4-by-4
%   sub-regions sums dx, dy, |dx| and |dy| of the Haar responses of its 5-by-5 samples,
%   weighted by a Gaussian of sigma 3.3 scales and turned into the square's frame. The result
%   is a 64-by-1 vector of unit length.

co = cos(orientation);
si = sin(orientation);
% Sample offsets in the square's frame, in scales: u along the orientation, v across it
[u, v] = meshgrid(-9.5:9.5, -9.5:9.5);
cols = round(x + (u * co - v * si) * scale);
rows = round(y + (u * si + v * co) * scale);
haarSize = 2 * round(scale);
dx = IntegralImage_HaarX(rows, cols, haarSize, img);
dy = IntegralImage_HaarY(rows, cols, haarSize, img);
gauss = exp(-(u .^ 2 + v .^ 2) / (2 * 3.3 ^ 2));
du = gauss .* (dx * co + dy * si);
dv = gauss .* (-dx * si + dy * co);

descriptor = zeros(64, 1);
k = 0;
for a = 0:3
    for b = 0:3
        block = {5 * b + (1:5), 5 * a + (1:5)};
        bu = du(block{:});
        bv = dv(block{:});
        descriptor(k + (1:4)) = [sum(bu(:)); sum(bv(:)); sum(abs(bu(:))); sum(abs(bv(:)))];
        k = k + 4;
    end
end
len = norm(descriptor);
if len > 0
    descriptor = descriptor / len;
end
end
