function pic = IntegralImage_IntegralImage(I)
% IntegralImage_IntegralImage  Integral image of an image.
%   pic = IntegralImage_IntegralImage(I) gives pic(r,c), the sum of the image over rows 1..r
%   and columns 1..c. A colour image is made grey first, and values are brought to 0..1:
%   integer classes by their class maximum, double data with values above 1 divided by 255.

img = double(I);
if isinteger(I)
    img = img / double(intmax(class(I)));
end
if size(img, 3) == 3
    img = 0.2989 * img(:, :, 1) + 0.5870 * img(:, :, 2) + 0.1140 * img(:, :, 3);
end
if ~isinteger(I) && any(img(:) > 1)
    img = img / 255;
end
pic = cumsum(cumsum(img, 1), 2);
end
