function rl = FastHessian_ResponseLayer(width, height, step, filter)
% FastHessian_ResponseLayer  A response layer of the fast-Hessian detector.
%   rl = FastHessian_ResponseLayer(width, height, step, filter) is a layer of a width-by-height
%   grid, one point every step pixels, for the box filter of size filter; its responses and
%   laplacian are zero until FastHessian_buildResponseLayer fills them.

rl.width = width;
rl.height = height;
rl.step = step;
rl.filter = filter;
rl.responses = zeros(height, width);
rl.laplacian = zeros(height, width);
end
