function rl = FastHessian_buildResponseLayer(rl, FastHessianData)
% FastHessian_buildResponseLayer  Fills a response layer from the integral image.
%   rl = FastHessian_buildResponseLayer(rl, FastHessianData) computes, at every grid point
%   (r,c), which lies on the pixel ((r-1)*step+1, (c-1)*step+1), the determinant of the
%   box-filter Hessian Dxx*Dyy - 0.81*Dxy^2 and the sign of its trace.

img = FastHessianData.img;
l = rl.filter / 3;               % lobe size
b = (rl.filter - 1) / 2;         % half the filter
m = (l - 1) / 2;                 % half a lobe
[c, r] = meshgrid((0:rl.width - 1) * rl.step + 1, (0:rl.height - 1) * rl.step + 1);

Dxx = IntegralImage_BoxIntegral(r - l + 1, c - b, 2 * l - 1, rl.filter, img) ...
    - 3 * IntegralImage_BoxIntegral(r - l + 1, c - m, 2 * l - 1, l, img);
Dyy = IntegralImage_BoxIntegral(r - b, c - l + 1, rl.filter, 2 * l - 1, img) ...
    - 3 * IntegralImage_BoxIntegral(r - m, c - l + 1, l, 2 * l - 1, img);
Dxy = IntegralImage_BoxIntegral(r - l, c - l, l, l, img) ...
    + IntegralImage_BoxIntegral(r + 1, c + 1, l, l, img) ...
    - IntegralImage_BoxIntegral(r - l, c + 1, l, l, img) ...
    - IntegralImage_BoxIntegral(r + 1, c - l, l, l, img);

area = rl.filter ^ 2;
Dxx = Dxx / area;
Dyy = Dyy / area;
Dxy = Dxy / area;

rl.responses = Dxx .* Dyy - 0.81 * Dxy .^ 2;
rl.laplacian = ones(size(r));
rl.laplacian(Dxx + Dyy < 0) = -1;
end
